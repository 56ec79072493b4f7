/*
 * Declares ChatWelcomeUnit as a Unit with no members of its own.
 */
package me.seldaza.android.ui.main;

import me.seldaza.unit.Unit;

public class ChatWelcomeUnit extends Unit {
}
