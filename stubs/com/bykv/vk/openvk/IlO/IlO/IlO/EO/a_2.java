// Pangle SDK (not served): the video-cache entry its downloader reports on (complete check, progress and end marks).
package com.bykv.vk.openvk.IlO.IlO.IlO.EO;

public class a_2 {
    public boolean hp() {
        return false;
    }

    public void cl() {
    }

    public void zPa() {
    }

    public void vCE() {
    }
}
