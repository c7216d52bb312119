/*
 * Holds five strings, id, title, uri, imageURI and type, each behind a getter and setter pair.
 * Every accessor first asks the static $ledeIncementalChange whether its call is patched. If so,
 * accessDispatch supplies the value or handles the write and the field is skipped; otherwise the
 * field is read or assigned directly.
 */
package com.netease.ldzww.http.model;

import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * No field is checked or defaulted: all five start null, and the setters store whatever is given,
 * null included.
 */
public class OperationPopupImg {
	private String id;

	private String title;

	private String uri;

	private String imageURI;

	private String type;

	public String getId() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -2116003704);
		}
		return id;
	}

	public void setId(String id) {
		// When the dispatcher takes this call, this method leaves the id field unassigned.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[] { id })) {
			$ledeIncementalChange.accessDispatch(this, 246942702, new Object[] { id });
		} else {
			this.id = id;
		}
	}

	public String getTitle() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1255768169, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -1255768169);
		}
		return title;
	}

	public void setTitle(String title) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1669199577, new Object[] { title })) {
			$ledeIncementalChange.accessDispatch(this, -1669199577, new Object[] { title });
		} else {
			this.title = title;
		}
	}

	public String getUri() {
		// uri and imageURI are separate fields with separate accessors, so setting one never
		// touches the other.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1258149507, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1258149507);
		}
		return uri;
	}

	public void setUri(String uri) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 55172283, new Object[] { uri })) {
			$ledeIncementalChange.accessDispatch(this, 55172283, new Object[] { uri });
		} else {
			this.uri = uri;
		}
	}

	public String getImageURI() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -883827246, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -883827246);
		}
		return imageURI;
	}

	public void setImageURI(String imageURI) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 700921572, new Object[] { imageURI })) {
			$ledeIncementalChange.accessDispatch(this, 700921572, new Object[] { imageURI });
		} else {
			this.imageURI = imageURI;
		}
	}

	public String getType() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 333833545, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 333833545);
		}
		return type;
	}

	public void setType(String type) {
		// The constants in this class differ from one accessor to the next, so the check and
		// dispatch for each getter and setter are keyed apart from the rest.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -44694451, new Object[] { type })) {
			$ledeIncementalChange.accessDispatch(this, -44694451, new Object[] { type });
		} else {
			this.type = type;
		}
	}

	// Hot-patch dispatcher, set by the patch loader through its field name
	static LedeIncementalChange $ledeIncementalChange;
}
