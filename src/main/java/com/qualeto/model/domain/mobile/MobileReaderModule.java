package com.qualeto.model.domain.mobile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reader's list of item infos, and the row type of each position: 1 for an item with three or
 * more big images, 0 for the others.
 */
public class MobileReaderModule {

	private List<MobileItemInfo> itemInfos = new ArrayList<MobileItemInfo>();
	private Map<Integer, Integer> viewPositionToType = new HashMap<Integer, Integer>();

	/**
	 * The live list: callers fill it, then call updateModule.
	 */
	public List<MobileItemInfo> getItemInfos() {
		return itemInfos;
	}

	public Map<Integer, Integer> getViewPositionToType() {
		return viewPositionToType;
	}

	public void updateModule() {
		viewPositionToType.clear();
		for (int position = 0; position < itemInfos.size(); position++) {
			viewPositionToType.put(position, itemInfos.get(position).getBigImageIds().size() >= 3 ? 1 : 0);
		}
	}

}
