/*
 * Base activity that turns an ActivityGraph into a screen. onCreate runs in a fixed order:
 * onPreCreate, the platform's onCreate, building the graph, setting the layout through the binder,
 * ButterKnife binding of the activity's own fields, and then attaching each Unit to the view with
 * its id. Subclasses supply the graph. They may also replace the binder or add work that must run
 * before the platform's onCreate.
 */
package me.seldaza.unit;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.squareup.coordinators.Coordinators;

import java.util.Map;

/**
 * Builds its screen from an {@link ActivityGraph}: the graph's layout becomes the content view and
 * each Unit of the graph is bound to the view with its id. Inside this file the platform class is
 * {@code android.app.Activity}; this class shadows its simple name.
 */
public abstract class Activity extends AppCompatActivity {

  /**
   * Called from onCreate, after super.onCreate, so the units it creates are attached in the same
   * onCreate.
   */
  public abstract ActivityGraph createActivityGraph();

  /**
   * Override to put the layout on screen some other way. The default calls setContentView.
   */
  public ActivityLayoutBinder createActivityLayoutBinder() {
    return ActivityLayoutBinder.DEFAULT;
  }

  /**
   * Runs first in onCreate, before super.onCreate.
   */
  public void onPreCreate() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    onPreCreate();
    super.onCreate(savedInstanceState);

    ActivityGraph graph = createActivityGraph();
    createActivityLayoutBinder().bind(this, graph.getLayoutResId());
    // This runs after the layout is set, because ButterKnife looks up the annotated views in the
    // content view.
    ButterKnife.bind(this);

    // Coordinators.bind attaches each unit at once, so units are attached when a subclass's
    // onCreate continues after super.onCreate.
    for (Map.Entry<Integer, Unit> entry : graph.getUnitMap().entrySet()) {
      View view = findViewById(entry.getKey());
      // A unit whose id has no view in the layout fails here, naming the id and the activity,
      // instead of being dropped without notice.
      if (view == null) {
        throw new IllegalStateException("No view with id "
            + getResources().getResourceName(entry.getKey()) + " in the layout of "
            + getClass().getSimpleName());
      }
      final Unit unit = entry.getValue();
      // The provider ignores the view it receives and always returns this entry's unit.
      Coordinators.bind(view, v -> unit);
    }
  }
}
