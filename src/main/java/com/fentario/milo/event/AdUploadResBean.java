package com.fentario.milo.event;

//adRecord 的返回：upevent 为 1 时把 eventname 上报到 TJ
public class AdUploadResBean {
    public int upevent;
    public String eventname;
}
