/*
 * Snapshots a CircularProgressButton's enabled flag and progress so a later checkState call can
 * compare them with the button's live values. The enabled flag is captured only in the
 * constructor, while saveProgress refreshes just the progress.
 */
package com.util.NewButton.ButtonForProgress;

/**
 * Handling the state of the button
 */
class StateManager {
    private boolean mIsEnabled;
    private int mProgress;

    public StateManager(CircularProgressButton button) {
        mIsEnabled = button.isEnabled();
        mProgress = button.getProgress();
    }

    public void saveProgress(CircularProgressButton button) {
        mProgress = button.getProgress();
    }

    public boolean isEnabled() {
        return mIsEnabled;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Progress takes priority. A changed progress is re-applied through setProgress, and the
     * enabled flag is re-applied only when the progress still matches the snapshot.
     */
    public void checkState(CircularProgressButton button) {
        if (button.getProgress() != getProgress()) {
            button.setProgress(button.getProgress());
        }
        else if (button.isEnabled() != isEnabled()) {
            button.setEnabled(button.isEnabled());
        }
    }
}
