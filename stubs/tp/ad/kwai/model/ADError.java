package tp.ad.kwai.model;

/** Stand-in for Kwai ad SDK class ADError, not the real SDK: a failed load or show. */
public class ADError {
    public int code;
    public String desc;

    @Override
    public String toString() {
        return "ADError{code=" + code + ", desc=" + desc + "}";
    }
}
