/*
 * Receives button clicks inside a row, with the row's group and child positions.
 */
package com.pritabex.sundo.inavi3d.rsearch.listview;

import android.view.View;

public interface OnBtnInRowClickListener {
    void onClick(View view, int groupPos, int childPos);
}
