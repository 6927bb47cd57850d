// Stand-in for the MSA OAID SDK listener interface; not the real SDK.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
