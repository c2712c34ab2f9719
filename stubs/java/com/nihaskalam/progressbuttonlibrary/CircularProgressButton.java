/*
 * Stand-in for the CircularProgressButton of com.nihaskalam's progress button library, which no
 * package registry reached here serves. It is a plain Button: the app calls only setText and
 * setOnClickListener on it, and shows no progress animation.
 */
package com.nihaskalam.progressbuttonlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CircularProgressButton extends Button {

    public CircularProgressButton(Context context) {
        super(context);
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
