/*
 * Patch state for one application: an int code drawn from six constants 91110–91115, a patch id
 * and a file path that defaults to empty. The constructor clamps out-of-range codes to READY, but
 * setState stores any int. toString maps any unknown code back to "READY", so the text form stays
 * one of the six names.
 */
package com.sydator.common.model;

public class State {
    public static final int READY = 91110;
    public static final int OLDPATCH = 91111;
    public static final int DOWNLOADING = 91112;
    public static final int CLEANED = 91113;

    public static final int MODIFIED = 91114;
    public static final int IDLE = 91115;

    /**
     * This initializer is always overwritten by the constructor, the only one declared.
     */
    private int state = 91110;

    private String file = "";
    private String patchId;

    public State(int state,String patchId){
        // Example: new State(0, id) stores READY (91110), new State(91116, id) also stores READY,
        // and new State(91114, id) keeps MODIFIED.
        this.state = state<READY || state> IDLE ? READY : state;
        this.patchId = patchId;
    }

    public String toString(){
        String value = "";
        switch (this.state){
            case READY : value = "READY";break;
            case OLDPATCH : value = "OLDPATCH";break;
            case DOWNLOADING : value = "DOWNLOADING";break;
            case CLEANED : value = "CLEANED";break;
            case MODIFIED : value = "MODIFIED";break;
            case IDLE : value = "IDLE";break;
            default: value = "READY";break;
        }
        return value;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public int getState() {
        return state;
    }

    /**
     * No range check: setState(5) stores 5, which getState returns as is and toString reports as
     * "READY".
     */
    public void setState(int state) {
        this.state = state;
    }

    public String getPatchId() {
        return patchId;
    }

    public void setPatchId(String patchId) {
        this.patchId = patchId;
    }
}
