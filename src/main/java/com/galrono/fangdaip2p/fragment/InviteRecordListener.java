/*
 * Callback a host implements to fetch invest records starting at the given offset, at most limit
 * at a time.
 */
package com.galrono.fangdaip2p.fragment;

public interface InviteRecordListener
{
    public void loadRecords(int offset,int limit);
}
