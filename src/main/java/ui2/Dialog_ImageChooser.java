/*
 * Shows a modal dialog in which the user picks one image channel (red, green, blue or gray) with
 * radio buttons preselected from the colorMode passed in. Select stores the matching code in
 * colorMode and sets APPLY before closing. Cancel closes and leaves colorMode as given.
 */
package ui2;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Dialog_ImageChooser extends JDialog {
    public boolean APPLY=false;
    public int colorMode=3; //3 - gray 0 - red 1 - green 2 - blue
    private JPanel panel1 = new JPanel();
    private JLabel jLabel1 = new JLabel();
    private JRadioButton jRadioButton1 = new JRadioButton();
    private JRadioButton jRadioButton2 = new JRadioButton();
    private VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    private JRadioButton jRadioButton3 = new JRadioButton();
    private JRadioButton jRadioButton4 = new JRadioButton();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private ButtonGroup buttonGroup1 = new ButtonGroup();
    
    public Dialog_ImageChooser(Frame frame,int colorMode) {
        super(frame,"Image Chooser - by A. N. Author, Example Institute", true);
        try {
            this.colorMode=colorMode;
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public Dialog_ImageChooser(int colorMode) {
        this(null,colorMode);
    }
    /**
     * Lays out the caption, the four radio buttons in red, green, blue, gray order and the two
     * buttons in one vertical column. The ButtonGroup lets only one radio button be selected at a
     * time.
     */
    private void jbInit() throws Exception {
        panel1.setLayout(verticalFlowLayout1);
        panel1.setMinimumSize(new Dimension(300, 250));
        panel1.setPreferredSize(new Dimension(300, 250));
        jLabel1.setFont(new Font("Dialog", Font.PLAIN, 20));
        jLabel1.setText("Select the Image Scale");
        jRadioButton1.setText("Green Image");
        jRadioButton2.setText("Red Image");
        jRadioButton3.setText("Blue Image");
        jRadioButton4.setText("Gray Image");
        jButton1.setText("Select");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("Cancel");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(jLabel1, null);
        panel1.add(jRadioButton2, null);
        panel1.add(jRadioButton1, null);
        panel1.add(jRadioButton3, null);
        panel1.add(jRadioButton4, null);
        panel1.add(jButton1, null);
        panel1.add(jButton2, null);
        buttonGroup1.add(jRadioButton1);
        buttonGroup1.add(jRadioButton2);
        buttonGroup1.add(jRadioButton3);
        buttonGroup1.add(jRadioButton4);
        // Maps the incoming code to a radio button: 0 red, 1 green, 2 blue, and any other value,
        // such as 3 or -1, selects Gray.
        switch(colorMode){
            case 0: jRadioButton2.setSelected(true); break;
            case 1: jRadioButton1.setSelected(true); break;
            case 2: jRadioButton3.setSelected(true); break;
            default: jRadioButton4.setSelected(true);
        }
    }
    
    /**
     * Reverses the mapping used in jbInit. jbInit always selects one button and the group keeps
     * one selected, so only the Gray button leads to 3.
     */
    public void select(){
        if(jRadioButton2.isSelected())colorMode=0;
        else if(jRadioButton1.isSelected())colorMode=1;
        else if(jRadioButton3.isSelected())colorMode=2;
        else colorMode=3;
        APPLY=true;
    }
    
    /**
     * Records the choice before dispose, so the caller sees the new colorMode and APPLY once the
     * modal call returns.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        select();dispose();
    }
    
    /**
     * Closes with APPLY false and colorMode still the constructor's value, even if the user
     * clicked another radio button.
     */
    void jButton2_actionPerformed(ActionEvent e) {
        dispose();
    }
    
}
