/*
 * Mutable holder of one pid and two lists, pdid and qtys, which start null; setters keep the
 * caller's lists rather than copies, so later changes show through the getters.
 */
package com.pellaro.dclist;

import java.util.ArrayList;

public class CourierData {
    private ArrayList<Integer> pdid;
    private ArrayList<Double> qtys;
    private int pid;

    public ArrayList<Integer> getPdid() {
        return pdid;
    }

    public void setPdid(ArrayList<Integer> pdid) {
        this.pdid = pdid;
    }

    public ArrayList<Double> getQtys() {
        return qtys;
    }

    public void setQtys(ArrayList<Double> qtys) {
        this.qtys = qtys;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
