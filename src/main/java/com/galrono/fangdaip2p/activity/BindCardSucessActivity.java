/*
 * Shows bank-card binding details: name, ID card number, bank name, card number and a review
 * status. It reads them from the bind-card cache in AppPreferences when that cache holds an ID
 * card number, and from the user data store otherwise. onCreate finds the views first and then
 * calls showCardInfo to fill them.
 */
package com.galrono.fangdaip2p.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.UserDataKeys;

public class BindCardSucessActivity extends BaseActivity {
	private TextView nameText;
	private TextView cardText;
	private TextView bankAccountNameText;
	private TextView bankNumberText;
	private TextView reviewText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.bind_card_sucess);
		setPageTitle("验证绑卡");
		// Views must be found before showCardInfo fills them.
		initViews();
		showCardInfo();
	}

	public void initViews() {
		nameText = (TextView) findViewById(R.id.name_text);
		cardText = (TextView) findViewById(R.id.card_text);
		bankAccountNameText = (TextView) findViewById(R.id.bank_account_name);
		bankNumberText = (TextView) findViewById(R.id.bank_number_content);
		reviewText = (TextView) findViewById(R.id.has_review);

	}

	public void showCardInfo() {
		// The choice of source depends only on whether the cached ID card number is empty; the
		// other cached fields are not checked.
		if (TextUtils.isEmpty(AppPreferences
				.getBindCardValue(this, UserDataKeys.idcardKey).toString())) {// 无绑卡缓存

			nameText.setText(AppPreferences
					.getUserDataValue(this, UserDataKeys.realNameKey)
					.toString()); // 姓名
			cardText.setText(AppPreferences
					.getUserDataValue(this, UserDataKeys.idcardKey).toString()); // 身份证
			bankAccountNameText.setText(AppPreferences.getUserDataValue(this,
					UserDataKeys.bankNameKey).toString()); // 银行名称
			bankNumberText.setText(AppPreferences.getUserDataValue(this,
					UserDataKeys.bankNoKey).toString()); // 银行卡号
			// The stored status must parse as an integer, or Integer.valueOf throws
			// NumberFormatException. For example "0" shows the not-reviewed label, "1" the
			// reviewed label, and any other number leaves the review text as laid out.
			int mStatus = Integer.valueOf(AppPreferences.getUserDataValue(this,
					UserDataKeys.bindStatusKey).toString());
			if (mStatus == 0) {
				reviewText.setText("未审核"); // 审核状态
			} else if (mStatus == 1) {
				reviewText.setText("已审核"); // 审核状态
			}
		} else {// 有绑卡缓存
			nameText.setText(AppPreferences
					.getBindCardValue(this, UserDataKeys.realNameKey).toString()); // 绑卡
																						// 缓存的姓名
			cardText.setText(AppPreferences
					.getBindCardValue(this, UserDataKeys.idcardKey).toString()); // 绑卡
																					// 缓存的身份证
			bankAccountNameText.setText(AppPreferences.getBindCardValue(this,
					UserDataKeys.bankNameKey).toString()); // 绑卡 缓存的银行名称
			bankNumberText.setText(AppPreferences.getBindCardValue(this,
					UserDataKeys.bankNoKey).toString()); // 绑卡 缓存的银行卡号
			// Same parsing rule as the other branch, but here 0 and 1 select the not-bound and
			// bound labels instead of review labels.
			int mStatus = Integer.valueOf(AppPreferences.getBindCardValue(this,
					UserDataKeys.bindStatusKey).toString());
			if (mStatus == 0) {
				reviewText.setText("未绑卡"); // 绑卡
												// 缓存的审核状态
			} else if (mStatus == 1) {
				reviewText.setText("已绑卡"); // 绑卡
												// 缓存的审核状态
			}

		}
	}

	@Override
	protected void onEvent(String event) {

	}

	@Override
	protected String[] getEventTypes() {
		// Null means BaseActivity registers no event listener for this screen.
		return null;
	}

}
