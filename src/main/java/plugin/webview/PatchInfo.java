/*
 * Holds four text values behind getters and setters, and each accessor first asks the static
 * $ledeIncementalChange hook whether to take over the call. When that field is non-null and
 * isNeedPatch returns true for the method's integer key and argument array, accessDispatch handles
 * the call and the field is neither read nor written. Otherwise the plain field access runs.
 */
package plugin.webview;

import com.netease.lede.patchbase.LedeIncementalChange;

public class PatchInfo  {
	/**
	 * Static, so every instance shares it; while it stays null each accessor skips the check and
	 * goes straight to the field.
	 */
	static LedeIncementalChange $ledeIncementalChange;

	private String firstText;
	private String secondText;
	private String thirdText;
	private String fourthText;

	public String getFirstText() {
		// The integer is this getter's key, and the same value goes to both isNeedPatch and
		// accessDispatch, so the two must stay equal. The dispatch result is cast to String, so
		// the dispatched code must return a String or null.
		if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-483396563,new Object[]{})) {
			return (String) $ledeIncementalChange.accessDispatch(this,-483396563,new Object[]{});
		}
		return firstText;
	}

	public void setFirstText(String firstText) {


		// The new value travels in the argument array so the dispatched code can see it; the
		// return right after leaves this.firstText untouched on that path.
		if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,578322153,new Object[]{firstText})) {
			$ledeIncementalChange.accessDispatch(this,578322153,new Object[]{firstText});
			return ;
		}

		this.firstText = firstText;
	}

	public String getSecondText() {

		if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,445921022,new Object[]{})) {
			return (String) $ledeIncementalChange.accessDispatch(this,445921022,new Object[]{});
		}

		return secondText;
	}

	public void setSecondText(String secondText) {

		if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,1056321952,new Object[]{secondText})) {
			$ledeIncementalChange.accessDispatch(this,1056321952,new Object[]{secondText});
			return ;
		}

		this.secondText = secondText;
	}

	public String getThirdText() {

		if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-1220542578,new Object[]{})) {
			return (String) $ledeIncementalChange.accessDispatch(this,-1220542578,new Object[]{});
		}
		return thirdText;
	}

	public String getFourthText() {
		if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,-281021740,new Object[]{})) {
			return (String) $ledeIncementalChange.accessDispatch(this,-281021740,new Object[]{});
		}
		return fourthText;
	}

	public void setFourthText(String fourthText) {

		if ( $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this,276141706,new Object[]{fourthText})) {
			$ledeIncementalChange.accessDispatch(this,276141706,new Object[]{fourthText});
			return ;
		}
		this.fourthText = fourthText;
	}
}
