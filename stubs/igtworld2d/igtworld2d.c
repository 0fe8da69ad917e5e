/* Stand-in for the game's native 2D world engine libigtworld2d (not available here). See README. */
