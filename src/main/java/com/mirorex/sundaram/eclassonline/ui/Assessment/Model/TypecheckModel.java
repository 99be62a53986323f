/*
 * Holds three independent boolean switches named PP, RV and OF, each false by default and read
 * through an isX getter.
 */
package com.mirorex.sundaram.eclassonline.ui.Assessment.Model;

public class TypecheckModel {
    public boolean PP;
    public boolean RV;
    public boolean OF;

    public boolean isPP() {
        return PP;
    }

    public void setPP(boolean PP) {
        this.PP = PP;
    }

    public boolean isRV() {
        return RV;
    }

    public void setRV(boolean RV) {
        this.RV = RV;
    }

    public boolean isOF() {
        return OF;
    }

    public void setOF(boolean OF) {
        this.OF = OF;
    }
}
