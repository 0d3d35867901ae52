// Stand-in for the base library com.yc.basis: the result of a dialog's OK.
package com.yc.basis.dialog;

public interface BaseDialogListener {
    void ok(Object o);
}
