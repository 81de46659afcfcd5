/*
 * Back opens the ad exit screen instead of finishing, since super.onBackPressed is never called.
 */
package massimo.maxaudio.musicplayer.activities;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.dralelio.new_adspage.AdExitActivity;

public class MainActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, AdExitActivity.class));
    }
}
