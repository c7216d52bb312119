/*
 * Maps progress from 0 to 1 onto a curve that rises slowly over the first eighth of the input and
 * then approaches its end exponentially, scaled so that input 1 gives about 1.
 */
package plugin.webview;

import android.view.animation.Interpolator;

public class EaseOutInterpolator
  implements Interpolator
{
  private static final float SCALE = 1.0F / computeEase(1.0F);
  private static final float OFFSET = 1.0F - SCALE * computeEase(1.0F);

  // 0.36787945 is 1/e, the value of the first segment at its end.
  private static float computeEase(float input)
  {
    float scaled = input * 8.0F;
    if (scaled < 1.0F)
    {
      float decay = 1.0F - (float)Math.exp(-scaled);
      return scaled - decay;
    }
    float tail = 1.0F - (float)Math.exp(1.0F - scaled);
    float range = 1.0F - 0.36787945F;
    float rest = tail * range;
    return rest + 0.36787945F;
  }

  public float getInterpolation(float input)
  {
    float result = SCALE * computeEase(input);
    // Input 0 gives exactly 0, because OFFSET is added only to positive results.
    if (result > 0.0F)
      result += OFFSET;
    return result;
  }
}
