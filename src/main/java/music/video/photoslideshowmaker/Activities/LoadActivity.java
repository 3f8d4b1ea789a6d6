package music.video.photoslideshowmaker.Activities;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import base.BaseActivity;
import music.video.photoslideshowmaker.FirstPackage.SplashPage;
import music.video.photoslideshowmaker.MyGlobalApplication;
import music.video.photoslideshowmaker.R;

public class LoadActivity extends BaseActivity {
  MyGlobalApplication globalApplication;
  private Handler handler = new Handler();

  // Back navigation is disabled while loading
  @Override
  public void onBackPressed() {
  }

  @Override
  protected void onDestroy() {
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.load_activity);
    this.globalApplication = MyGlobalApplication.getInstance();
    scheduleSplash();
  }

  // After a delay, opens the splash page, going through the application's load step when available
  private void scheduleSplash() {
    // The 10000 ms delay runs on the main looper; onDestroy removes it, so a destroyed activity
    // neither stays held nor opens the splash page.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        Application application = LoadActivity.this.getApplication();
        // If the application is not MyGlobalApplication, the load step is skipped and the splash
        // page opens directly.
        if (!(application instanceof MyGlobalApplication)) {
          LoadActivity.this.startActivity(new Intent(LoadActivity.this, SplashPage.class));
          LoadActivity.this.finish();
          return;
        }

        ((MyGlobalApplication) application).load(LoadActivity.this, new MyGlobalApplication.LoadCompleteListener() {
          @Override
          public void onLoadComplete() {
            // Navigation waits for the load callback, so the splash page opens only after load
            // reports completion.
            LoadActivity.this.startActivity(new Intent(LoadActivity.this, SplashPage.class));
            LoadActivity.this.finish();
          }
        });
      }
    }, 10000L);
  }
}
