// Stand-in for the MSA OAID SDK id supplier interface; not the real SDK.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
