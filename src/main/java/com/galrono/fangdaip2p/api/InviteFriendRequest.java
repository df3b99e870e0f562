/*
 * Fetches one page of the invited-friends list from the account/inviteNew endpoint as a GET.
 * inviteFriend sets the current access token, the start offset and the page size, signs the
 * parameter object through CommonUtils.getSign and calls excute with the listener.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 获取邀请好友列表
 */
public class InviteFriendRequest extends DyfdHttpRequest<InviteFriendRequest.RequestParameter, RequestWrapEntity> {

	// 接口地址
	protected static final String URL = BaseUrl + "account/inviteNew";

	// 构建者
	public InviteFriendRequest() {
		super(URL);
	}

	/**
	 * 请求服务端邀请好友列表接口
	 * 
	 * @param offset
	 * @param count
	 * @param execute
	 */
	public void inviteFriend(int offset, int count, HttpListener<RequestWrapEntity> execute) {
		parameter.setToken(DyfdApplication.getInstance().getAccessToken());
		// offset is the start position and count the number of records, so offset 20 with count 10
		// asks for the ten records starting at position 20.
		parameter.setOffset(offset);
		parameter.setCount(count);

		// 设置签名
		try {
			// A signing exception is only printed; excute runs either way.
			parameter.setSign(CommonUtils.getSign(this.parameter, "sign"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		excute(execute);
	}

	public static class RequestParameter extends DyfdHttpGetParameter {
	    // 获取列表记录条数
	    @HttpReq(httpParams = "count", httpType = HttpType.Get)
	    private int count;
	    // 获取列表开始的位置
	    @HttpReq(httpParams = "offset", httpType = HttpType.Get)
	    private int offset;
	    /**
	     * token starts null and is set on every inviteFriend call.
	     */
	    @HttpReq(httpParams = "token", httpType = HttpType.Get)
	    private String token;

	    public RequestParameter(String httpUrl) {
	       super(httpUrl);
	    }

	    @Override
	    public Integer getCount() {
	       return this.count;
	    }

	    public int getOffset() {
	       return this.offset;
	    }

	    public String getToken() {
	       return this.token;
	    }

	    public void setCount(int count) {
	       this.count = count;
	    }

	    public void setOffset(int offset) {
	       this.offset = offset;
	    }

	    public void setToken(String token) {
	       this.token = token;
	    }
	}
}
