/*
 * Binds the MainActivityMain layout to the activity. bind looks up four views and stores two of
 * them in the activity's playPauseBtn and saveImage fields. It gives all four views a debouncing
 * click listener that calls the matching activity method. ButterKnife.bind(this) in the activity
 * runs bind after the layout is set, and unbind clears the two fields again.
 */
package com.belvetro.videotoimageconverter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivityMain$$ViewBinder<T extends MainActivityMain> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted text names
        // the field and method in that error; castView does the same for the field's type.
        view = finder.findRequiredView(source, R.id.playPause, "field 'playPauseBtn' and method 'playPauseClick'");
        target.playPauseBtn = finder.castView(view, R.id.playPause, "field 'playPauseBtn'");
        // The debouncing listener drops repeated clicks that arrive in quick succession before it
        // calls the activity.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.playPauseClick();
                    }
                });

        view = finder.findRequiredView(source, R.id.saveImage, "field 'saveImage' and method 'saveImageClick'");
        target.saveImage = finder.castView(view, R.id.saveImage, "field 'saveImage'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.saveImageClick();
                    }
                });

        // The info and confirm views are not kept in fields; only their click handlers are wired.
        view = finder.findRequiredView(source, R.id.info, "method 'infoDialog'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.infoDialog();
                    }
                });

        view = finder.findRequiredView(source, R.id.confirm, "method 'confirmDialog'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.confirmDialog();
                    }
                });

    }


    @Override
    public void unbind(T target) {
        // Only the two fields are cleared; the click listeners stay on the views.
        target.playPauseBtn = null;
        target.saveImage = null;
    }

}
