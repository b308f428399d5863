package com.telmenia.teacherguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telmenia.teacherguide.adapter.AllAdapterStatusText;

import java.sql.SQLException;

/**
 * The posts of one category (extra "cat"), with the category's name as the title. Its rows open
 * Description with their own category as type.
 */
public class CatPost extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_post);
        // A missing extra falls back to category 1, like the detail screens.
        int cat = getIntent().getIntExtra("cat", 1);
        DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        try {
            setTitle(dataBaseHelper.getCatName(cat));
            recyclerView.setAdapter(new AllAdapterStatusText(this, dataBaseHelper.getStatusList(cat), false));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
