// Stand-in for FlycoDialog 1.3.x: the click callback of one NormalDialog button.
package com.flyco.dialog.listener;

public interface OnBtnClickL {

    void onBtnClick();
}
