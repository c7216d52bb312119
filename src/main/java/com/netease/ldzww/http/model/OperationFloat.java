/*
 * Holds an image_url and a func_url string pair behind getters and setters, each of which defers
 * to the static $ledeIncementalChange when it is set and reports a patch for that accessor, and
 * otherwise reads or assigns the field directly.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * Unlike the order models, this class does not implement Serializable, so instances cannot be
 * written with ObjectOutputStream.
 */
public class OperationFloat {
	private String image_url;

	private String func_url;

	public String getImage_url() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1687170116, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1687170116);
		}
		return image_url;
	}

	public void setImage_url(String image_url) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1347217382, new Object[] { image_url })) {
			$ledeIncementalChange.accessDispatch(this, -1347217382, new Object[] { image_url });
		} else {
			this.image_url = image_url;
		}
	}

	public String getFunc_url() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -919686577, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -919686577);
		}
		return func_url;
	}

	public void setFunc_url(String func_url) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -410717689, new Object[] { func_url })) {
			$ledeIncementalChange.accessDispatch(this, -410717689, new Object[] { func_url });
		} else {
			this.func_url = func_url;
		}
	}

	// Hot-patch dispatcher, set by the patch loader through its field name
	static LedeIncementalChange $ledeIncementalChange;
}
