package verbs.itipton.com.verbconjugationsandroid;

import androidx.appcompat.app.AppCompatActivity;

public class IndexActivity extends AppCompatActivity {
}
