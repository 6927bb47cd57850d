// Stand-in for the MSA OAID SDK: plain, answers with one id per process; not the real SDK.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    /**
     * Random and made once per process, unlike the MSA SDK, whose OAID belongs to the device.
     */
    private static final String OAID = UUID.randomUUID().toString();
    private static volatile int returnCode = 1008614;
    private static volatile boolean callsBack = true;

    public static int InitSdk(Context context, boolean logOn, final IIdentifierListener listener) {
        int code = returnCode;
        if (code == 1008614 && callsBack && listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.OnSupport(true, new IdSupplier() {
                        @Override
                        public String getOAID() {
                            return OAID;
                        }

                        @Override
                        public String getVAID() {
                            return "";
                        }

                        @Override
                        public String getAAID() {
                            return "";
                        }
                    });
                }
            });
        }
        return code;
    }

    public static void setReturnCode(int code) {
        returnCode = code;
    }

    public static void setCallsBack(boolean calls) {
        callsBack = calls;
    }
}
