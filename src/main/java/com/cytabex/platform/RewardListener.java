package com.cytabex.platform;

public interface RewardListener{
	public void inputRewardNotify(boolean arg0,String arg1);
}
