package asia.ivity.android.marqueeview;

public final class R {

  private R() {
  }

  public static final class attr {

    public static final int autoStart = 2130968660;
    public static final int pause  = 2130969584;
    public static final int speed  = 2130969738;

    private attr() {
    }
  }

  public static final class styleable {

    public static final int asia_ivity_android_marqueeview_MarqueeView_autoStart     = 0;
    public static final int asia_ivity_android_marqueeview_MarqueeView_pause         = 1;
    public static final int asia_ivity_android_marqueeview_MarqueeView_speed         = 2;
    public static final int[] asia_ivity_android_marqueeview_MarqueeView =
            new int[] { 2130968660, 2130969584, 2130969738 };

    private styleable() {
    }
  }
}
