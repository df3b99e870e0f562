/*
 * Receives the MoneyType that was just tapped and selected.
 */
package com.galrono.fangdaip2p.adapter;

import com.galrono.fangdaip2p.entity.MoneyType;

public interface MoneyTypeListener {
	void onTypeSelected(MoneyType item);
}
