package com.qualeto.model.domain.mobile;

import java.util.ArrayList;
import java.util.List;

/**
 * An article as the list shows it: the item, its big images, where and when it was published, its
 * likes and comments, and why it is recommended.
 */
public class MobileItemInfo {

	private MobileItem item;
	private List<Long> bigImageIds;
	private String websiteName;
	private long displayTime;
	private int numUsersLikeIt;
	private int numUsersWithoutNameLikeIt;
	private int numUsersCommentIt;
	private int numWeiboCommentIt;
	private String reason;

	public MobileItemInfo(MobileItem item, List<Long> bigImageIds, String websiteName, long displayTime,
			int numUsersLikeIt, int numUsersWithoutNameLikeIt, int numUsersCommentIt, int numWeiboCommentIt, String reason) {
		this.item = item;
		this.bigImageIds = bigImageIds == null ? new ArrayList<Long>() : bigImageIds;
		this.websiteName = websiteName;
		this.displayTime = displayTime;
		this.numUsersLikeIt = numUsersLikeIt;
		this.numUsersWithoutNameLikeIt = numUsersWithoutNameLikeIt;
		this.numUsersCommentIt = numUsersCommentIt;
		this.numWeiboCommentIt = numWeiboCommentIt;
		this.reason = reason;
	}

	public MobileItem getItem() {
		return item;
	}

	public List<Long> getBigImageIds() {
		return bigImageIds;
	}

	public String getWebsiteName() {
		return websiteName;
	}

	/**
	 * Milliseconds since the epoch.
	 */
	public long getDisplayTime() {
		return displayTime;
	}

	public int getNumUsersLikeIt() {
		return numUsersLikeIt;
	}

	public int getNumUsersWithoutNameLikeIt() {
		return numUsersWithoutNameLikeIt;
	}

	public int getNumUsersCommentIt() {
		return numUsersCommentIt;
	}

	public int getNumWeiboCommentIt() {
		return numWeiboCommentIt;
	}

	/**
	 * Null when the item has no reason to show.
	 */
	public String getReason() {
		return reason;
	}

}
