// Stand-in for RxPermissions 0.9.x: the headless fragment that asks Android for permissions and hands the answer back.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private RxPermissions rxPermissions;
    private String[] permissions;
    private ObservableEmitter<Boolean> emitter;

    void request(RxPermissions rxPermissions, String[] permissions, ObservableEmitter<Boolean> emitter) {
        this.rxPermissions = rxPermissions;
        this.permissions = permissions;
        this.emitter = emitter;
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    /**
     * The result is read back with checkSelfPermission, so only the permissions actually granted count.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE || emitter == null) {
            return;
        }
        ObservableEmitter<Boolean> pending = emitter;
        emitter = null;
        pending.onNext(rxPermissions.allGranted(this.permissions));
        pending.onComplete();
    }
}
