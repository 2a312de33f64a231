/*
 * Declares one contract: implementers return a String from display().
 */
package com.weltedex.baselibrary;

public interface DisplayService {
    public String display();
}
