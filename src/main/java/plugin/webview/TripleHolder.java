/*
 * Holds three strings, with getters and setters for the first two and a setter for the third. Each
 * accessor first checks the static $ledeIncementalChange hook. If the hook is set and isNeedPatch
 * accepts this instance with the method's integer key and arguments, accessDispatch handles the
 * call and the field is neither read nor written. Otherwise the field is accessed directly.
 */
package plugin.webview;

import com.netease.lede.patchbase.LedeIncementalChange;

public class TripleHolder {
	// Hot-patch hook: when set, calls may be redirected to a patched implementation
	static LedeIncementalChange $ledeIncementalChange;

	public TripleHolder() {}

	private String first;

	private String second;

	private String third;

	public String getFirst() {
		// Passes an empty array because a getter has no arguments to hand to isNeedPatch.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -2116003704);
		} else {
			return this.first;
		}
	}

	public void setFirst(String first) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 246942702, new Object[]{ first })) {
			$ledeIncementalChange.accessDispatch(this, 246942702, first);
		} else {
			this.first = first;
		}
	}

	public String getSecond() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2081023640, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 2081023640);
		} else {
			return this.second;
		}
	}

	public void setSecond(String second) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1716376354, new Object[]{ second })) {
			$ledeIncementalChange.accessDispatch(this, -1716376354, second);
		} else {
			this.second = second;
		}
	}

	public void setThird(String third) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 298078525, new Object[]{ third })) {
			$ledeIncementalChange.accessDispatch(this, 298078525, third);
		} else {
			this.third = third;
		}
	}
}
