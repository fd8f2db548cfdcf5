package com.talrador.android.app.data.listeners;

/**
 * Receives taps on a question control; the callback carries no arguments.
 */
public interface QuestionClickListener
{
    void onQuestionClicked();
}
