package com.ld.sdk.account.entry.info;

/**
 * A game task: status is 0 when not reached, 1 when its reward can be claimed and 2 when claimed.
 * cid is the id that a claim sends.
 */
public class GameTaskInfo {
	public String cid;
	public String name;
	public String rewardLb;
	public String rewardPoints;
	public int status;
}
