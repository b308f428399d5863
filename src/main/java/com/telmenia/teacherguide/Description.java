package com.telmenia.teacherguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.telmenia.teacherguide.adapter.ViewFlipperCustomAdapter;

import java.sql.SQLException;

/**
 * Pages through posts, opened at the tapped row. type 1000 means all posts, any other value one
 * category; pos is the row's position in the list the feed showed, which is the same query.
 */
public class Description extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        Intent intent = getIntent();
        int pos = intent.getIntExtra("pos", 0);
        int type = intent.getIntExtra("type", 1000);
        DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
        ViewPager viewPager = findViewById(R.id.pager);
        try {
            viewPager.setAdapter(new ViewFlipperCustomAdapter(this,
                    type == 1000 ? dataBaseHelper.getStatusList() : dataBaseHelper.getStatusList(type), pos, type));
            viewPager.setCurrentItem(pos);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
