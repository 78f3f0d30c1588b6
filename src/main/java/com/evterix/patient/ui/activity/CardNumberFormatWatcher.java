/*
 * Formats the bank-card number field into groups of four digits separated by spaces. The three
 * TextWatcher callbacks run in order for each edit. beforeTextChanged records the old length and
 * the old space count and empties the buffer. onTextChanged copies the new text into the buffer
 * and decides whether to format. afterTextChanged rebuilds the spacing and moves the cursor.
 */
package com.evterix.patient.ui.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

class CardNumberFormatWatcher
 implements TextWatcher
{
    final TJYHKActivity activity;
    private char chars[];
    int currentLength;
    /**
     * Set by onTextChanged and also used as a guard. While afterTextChanged calls setText it is
     * still true, so the nested onTextChanged clears it and the nested afterTextChanged does
     * nothing.
     */
    boolean formatting;
    int lastLength;
    int spaceCount;
    private StringBuffer buffer;
    int cursorPos;

    CardNumberFormatWatcher(TJYHKActivity tjyhkActivity)
    {
        activity = tjyhkActivity;
        lastLength = 0;
        currentLength = 0;
        formatting = false;
        cursorPos = 0;
        buffer = new StringBuffer();
        spaceCount = 0;
    }

    // Regroups the card number into blocks of four digits separated by spaces
    @Override
    public void afterTextChanged(Editable editable)
    {
        if (formatting)
        {
            cursorPos = activity.cardNumEdit.getSelectionEnd();
            // Strips every space first, so the grouping is always rebuilt from digits alone.
            for (int index = 0; index < buffer.length();)
            {
                if (buffer.charAt(index) == ' ')
                {
                    buffer.deleteCharAt(index);
                } else
                {
                    index++;
                }
            }

            int insertedSpaces = 0;
            for (int index = 0; index < buffer.length(); index++)
            {
                // The buffer grows during this loop, so spaces land at indexes 4, 9, 14 and so on.
                // For example, "123456789" becomes "1234 5678 9", with two spaces inserted.
                if (index % 5 == 4)
                {
                    buffer.insert(index, ' ');
                    insertedSpaces++;
                }
            }

            if (insertedSpaces > spaceCount)
            {
                // The cursor moves right only by the number of newly added spaces. Deleting text
                // never shifts it here, and the clamp below keeps it between 0 and the text
                // length.
                cursorPos = (insertedSpaces - spaceCount) + cursorPos;
            }
            chars = new char[buffer.length()];
            buffer.getChars(0, buffer.length(), chars, 0);
            String s = buffer.toString();
            if (cursorPos > s.length())
            {
                cursorPos = s.length();
            } else
            if (cursorPos < 0)
            {
                cursorPos = 0;
            }
            activity.cardNumEdit.setText(s);
            Selection.setSelection(activity.cardNumEdit.getText(), cursorPos);
            formatting = false;
            return;
        } else
        {
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int i, int j, int k)
    {
        lastLength = text.length();
        if (buffer.length() > 0)
        {
            buffer.delete(0, buffer.length());
        }
        spaceCount = 0;
        for (int l = 0; l < text.length(); l++)
        {
            if (text.charAt(l) == ' ')
            {
                spaceCount = 1 + spaceCount;
            }
        }

    }

    @Override
    public void onTextChanged(CharSequence text, int i, int j, int k)
    {
        currentLength = text.length();
        buffer.append(text.toString());
        // Formatting is skipped when the length did not change, when the text has 3 or fewer
        // characters and so needs no space, or when this call comes from the watcher's own
        // setText.
        if (currentLength == lastLength || currentLength <= 3 || formatting)
        {
            formatting = false;
            return;
        } else
        {
            formatting = true;
            return;
        }
    }
}
