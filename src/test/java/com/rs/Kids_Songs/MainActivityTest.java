package com.rs.Kids_Songs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String[] CARD_NAMES = {"ABC", "Bingo", "Bus", "Ducks", "Finger Family",
            "Five Monkeys", "Hands", "Happy", "Johny", "London", "Macdonald", "One Little", "Rain",
            "Rowrow", "Shark", "Sheep", "Spider", "Twinkle"};

    @Test
    public void launcherIntentShowsHomeWithEighteenCards() throws Exception {
        Activity home = StartApp.launch();

        assertTrue(home instanceof MainActivity);
        for (int i = 0; i < CARD_NAMES.length; i++) {
            int id = home.getResources().getIdentifier("card" + (i + 1), "id", home.getPackageName());
            CardView card = home.findViewById(id);
            assertTrue(card.isShown());
            assertEquals(CARD_NAMES[i], ((TextView) card.getChildAt(0)).getText().toString());
        }
    }
}
