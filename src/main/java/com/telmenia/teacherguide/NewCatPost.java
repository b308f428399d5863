/*
 * Activity that only inflates the new-category-post layout and adds no behaviour of its own.
 */
package com.telmenia.teacherguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class NewCatPost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cat_post);
    }
}
