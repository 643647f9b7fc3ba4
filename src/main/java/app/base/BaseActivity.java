package app.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The one base of every screen; the typed listeners take it as their target.
 */
public class BaseActivity extends AppCompatActivity {
}
