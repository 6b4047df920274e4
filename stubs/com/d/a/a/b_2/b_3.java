package com.d.a.a.b_2;

/**
 * Stand-in for the view-animation library's end listener (shrunk name kept): a() runs when the
 * animation ends.
 */
public interface b_3 {
    void a();
}
