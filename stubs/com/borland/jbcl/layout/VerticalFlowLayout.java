/*
 * Stand-in for JBuilder's VerticalFlowLayout, which no registry serves. Written from this
 * project's callers: no-argument constructor and the LayoutManager methods only.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the visible components in one column, top to bottom, each at its preferred height and
 * stretched to the container's width less its insets and a gap of GAP pixels on each side.
 */
public class VerticalFlowLayout implements LayoutManager {
    private static final int GAP = 5;

    public VerticalFlowLayout() {
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return size(parent, false);
    }

    private Dimension size(Container parent, boolean preferred) {
        Insets insets = parent.getInsets();
        int width = 0;
        int height = GAP;
        for (Component c : parent.getComponents()) {
            if (!c.isVisible()) continue;
            Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
            width = Math.max(width, d.width);
            height += d.height + GAP;
        }
        return new Dimension(width + 2 * GAP + insets.left + insets.right,
                             height + insets.top + insets.bottom);
    }

    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right - 2 * GAP;
        int y = insets.top + GAP;
        for (Component c : parent.getComponents()) {
            if (!c.isVisible()) continue;
            int height = c.getPreferredSize().height;
            c.setBounds(insets.left + GAP, y, width, height);
            y += height + GAP;
        }
    }
}
