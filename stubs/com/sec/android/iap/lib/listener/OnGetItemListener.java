/*
 * Stand-in for Samsung in-app purchase (a billing service, not rebuilt here).
 */
package com.sec.android.iap.lib.listener;

import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.ItemVo;

import java.util.ArrayList;

public interface OnGetItemListener {
	void onGetItem(ErrorVo errorVo, ArrayList<ItemVo> itemList);
}
