package com.pritabex.sundo.inavi3d;

import android.widget.BaseAdapter;

/**
 * NaviDialog 의 목록 대화상자 adapter 의 바탕. (RpOptAdapter)
 */
abstract class DialogAdapter extends BaseAdapter {
}
