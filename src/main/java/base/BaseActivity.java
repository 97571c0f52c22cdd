package base;

import androidx.appcompat.app.AppCompatActivity;

/** Plain base of the settings activities. */
public class BaseActivity extends AppCompatActivity {
}
