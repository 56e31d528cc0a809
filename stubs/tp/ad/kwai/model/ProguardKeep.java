package tp.ad.kwai.model;

/** Stand-in for Kwai ad SDK interface ProguardKeep, not the real SDK: an empty marker. */
public interface ProguardKeep {
}
