/*
 * Checks that requiredWork rounds the log count times the share up: 7 logs at 0.5 give 3.5, so 4
 * chops, and 0 logs need 0.
 */
package com.brinovan.treechop.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brinovan.treechop.TestServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TreeChopConfigTest {
    @AfterEach
    void restorePercentage() {
        TreeChopConfig.setTreeCutPercentage(1.0);
    }

    @Test
    void requiredWorkRoundsUpWithoutRoundingAnExactProduct() {
        TestServer.fresh();
        TreeChopConfig.setTreeCutPercentage(0.5);
        assertEquals(4, TreeChopConfig.requiredWork(7));
        assertEquals(0, TreeChopConfig.requiredWork(0));
        TreeChopConfig.setTreeCutPercentage(0.25);
        // 4 logs at 0.25 give exactly 1, which must not round up to 2.
        assertEquals(1, TreeChopConfig.requiredWork(4));
    }
}
