package com.netease.lede.patchbase;

/**
 * Entry class of a patch dex: names the patch classes it carries.
 */
public abstract class AbstractPatchLoader {
    public abstract String[] getPatchedClasses();
}
