/*
 * Shows a modal dialog that compares an image before and after histogram equalization on one
 * channel, chosen by colorMode. The constructor loads the image into an ImageArray and builds the
 * layout with jbInit, which ends by calling histInit. histInit computes both histograms and the
 * equalized image, then puts the two images into scroll panes. paint draws both histograms as bar
 * charts straight onto the dialog. Apply sets APPLY and closes, Cancel only closes, so the caller
 * reads APPLY and imageAfter once the modal call returns.
 */
package ui2;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.MemoryImageSource;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

public class Dialog_HistogramEqualization extends JDialog {
    /**
     * True only after Apply; Cancel or closing the window leaves it false.
     */
    public boolean APPLY=false;
    private Image imageBefore;
    /**
     * Starts as the input image and is replaced by the equalized image in histInit; the caller
     * reads it after the dialog closes.
     */
    public Image imageAfter;
    /**
     * Width and height of the source image, taken from imageArray; array2Image uses them as the
     * raster size and as the scanline length.
     */
    private int w,h,colorMode;
    private ImageIcon imageBeforeIcon= new ImageIcon();
    private ImageIcon imageAfterIcon= new ImageIcon();
    private ImageArray imageArray= new ImageArray();
    /**
     * Stays false until histInit has filled HistBefore and HistAfter, so paint skips the bar
     * charts before then.
     */
    private boolean canDraw=false;
    /**
     * 256-bin counts, which paint reads at indices 0 to 255.
     */
    private int[] HistBefore,HistAfter;
    private MediaTracker mediaTracker = new MediaTracker(this);
    private JPanel panel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JSplitPane jSplitPane1 = new JSplitPane();
    private JSplitPane jSplitPane2 = new JSplitPane();
    private JSplitPane jSplitPane3 = new JSplitPane();
    private JSplitPane jSplitPane4 = new JSplitPane();
    private JSplitPane jSplitPane5 = new JSplitPane();
    private JSplitPane jSplitPane6 = new JSplitPane();
    private JSplitPane jSplitPane7 = new JSplitPane();
    private JSplitPane jSplitPane8 = new JSplitPane();
    private JLabel jLabel1 = new JLabel();
    private JLabel jLabel2 = new JLabel();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JScrollPane jScrollPane2 = new JScrollPane();
    private JLabel jLabel3 = new JLabel();
    private JLabel jLabel4 = new JLabel();
    private JLabel jLabel5 = new JLabel();
    private JLabel jLabel6 = new JLabel();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JSplitPane jSplitPane9 = new JSplitPane();
    private JPanel jPanel3 = new JPanel();
    private JPanel jPanel4 = new JPanel();
    private VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    private VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    private JButton jButton1 = new JButton();
    private JButton jButton2 = new JButton();
    private JButton jButton3 = new JButton();
    
    /**
     * Builds an Image from a packed array of w*h pixels, row by row, with offset 0 and scanline w.
     * It blocks on the MediaTracker until the image is fully built, so the icon can show it at
     * once. The image is then removed from the tracker so repeated Test clicks do not pile up
     * entries. An interrupt is ignored and the image is returned as it stands.
     */
    public Image array2Image(int[] array){
        Image imageOut=createImage(new MemoryImageSource(w,h, array, 0, w));
        mediaTracker.addImage(imageOut, 0);
        try{mediaTracker.waitForAll();}catch(InterruptedException e){}
        mediaTracker.removeImage(imageOut, 0);
        return imageOut;
    }
    
    public Dialog_HistogramEqualization(Frame frame, Image image,int colorMode) {
        // The dialog is modal, so showing it blocks the caller until one of the buttons calls
        // dispose.
        super(frame,"Histogram Equalization - by A. N. Author, Example Institute", true);
        try {
            imageBefore=image;
            imageArray.setImage(image);
            w=imageArray.getW();
            h=imageArray.getH();
            this.colorMode=colorMode;
            // Default result, so imageAfter is the unchanged input if histInit never runs.
            imageAfter=imageBefore;
            
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public Dialog_HistogramEqualization(Image image,int colorMode) {
        this(null,image,colorMode);
    }
    /**
     * Lays the controls out as nested split panes with zero-width dividers, which act as a fixed
     * grid. The top half holds the before and after images side by side. The bottom half holds the
     * two histogram captions over empty panels, then an empty panel beside the column of buttons.
     */
    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        panel1.setMinimumSize(new Dimension(600, 550));
        panel1.setPreferredSize(new Dimension(600, 550));
        jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane1.setDividerSize(0);
        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane2.setDividerSize(0);
        jSplitPane3.setDividerSize(0);
        jSplitPane4.setDividerSize(0);
        jSplitPane5.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane5.setDividerSize(0);
        jSplitPane6.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane6.setDividerSize(0);
        jSplitPane7.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane7.setDividerSize(0);
        jSplitPane8.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane8.setDividerSize(0);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Image Before");
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Image After");
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Picture Loading...");
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("Picture Loading...");
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Histogram Before");
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Histogram After");
        jSplitPane9.setDividerSize(0);
        jPanel3.setLayout(verticalFlowLayout1);
        jPanel4.setLayout(verticalFlowLayout2);
        jButton1.setText("Test");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("Apply");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jButton3.setText("Cancel");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(jSplitPane1, BorderLayout.CENTER);
        jSplitPane1.add(jSplitPane2, JSplitPane.BOTTOM);
        jSplitPane2.add(jSplitPane4, JSplitPane.TOP);
        jSplitPane4.add(jSplitPane7, JSplitPane.LEFT);
        jSplitPane7.add(jLabel5, JSplitPane.TOP);
        jSplitPane7.add(jPanel1, JSplitPane.BOTTOM);
        jSplitPane4.add(jSplitPane8, JSplitPane.RIGHT);
        jSplitPane8.add(jLabel6, JSplitPane.TOP);
        jSplitPane8.add(jPanel2, JSplitPane.BOTTOM);
        jSplitPane2.add(jSplitPane9, JSplitPane.BOTTOM);
        jSplitPane9.add(jPanel3, JSplitPane.LEFT);
        jSplitPane9.add(jPanel4, JSplitPane.RIGHT);
        jPanel4.add(jButton1, null);
        jPanel4.add(jButton2, null);
        jPanel4.add(jButton3, null);
        jSplitPane1.add(jSplitPane3, JSplitPane.TOP);
        jSplitPane3.add(jSplitPane5, JSplitPane.LEFT);
        jSplitPane5.add(jLabel1, JSplitPane.TOP);
        jSplitPane5.add(jScrollPane1, JSplitPane.BOTTOM);
        jScrollPane1.getViewport().add(jLabel3, null);
        jSplitPane3.add(jSplitPane6, JSplitPane.RIGHT);
        jSplitPane6.add(jLabel2, JSplitPane.TOP);
        jSplitPane6.add(jScrollPane2, JSplitPane.BOTTOM);
        jScrollPane2.getViewport().add(jLabel4, null);
        // Fixed divider positions in pixels. paint draws the histograms at fixed dialog
        // coordinates, so changing these or the 600 by 550 panel size does not move the bars with
        // them.
        jSplitPane1.setDividerLocation(250);
        jSplitPane2.setDividerLocation(200);
        jSplitPane3.setDividerLocation(300);
        jSplitPane4.setDividerLocation(300);
        jSplitPane9.setDividerLocation(300);
        // Runs last so the labels and scroll panes it fills already exist.
        histInit();
        
    }
    
    /**
     * Computes the selected channel's histogram before equalization, then the equalized histogram
     * (true) and the equalized pixel data (false). convertArray2ImageArray turns that pixel data
     * into the packed array array2Image needs. Both images then replace the loading text on their
     * labels, and the scroll panes are laid out again to size to the icons. canDraw is raised
     * before repaint so paint draws the new bars.
     */
    public void histInit(){
        HistBefore=imageArray.getHistogram(colorMode);
        HistAfter=imageArray.Histogram_Equalization(true,colorMode);
        imageAfter=array2Image(imageArray.convertArray2ImageArray(imageArray.Histogram_Equalization(false,colorMode),colorMode));
        imageBeforeIcon.setImage(imageBefore);
        jLabel3.setText("");
        jLabel3.setIcon(imageBeforeIcon);
        imageAfterIcon.setImage(imageAfter);
        jLabel4.setText("");
        jLabel4.setIcon(imageAfterIcon);
        jScrollPane1.doLayout();
        jScrollPane2.doLayout();
        jScrollPane1.repaint();
        jScrollPane2.repaint();
        canDraw=true;
        repaint();
    }
    
    /**
     * Draws each histogram as 256 one-pixel-wide vertical lines, the before chart from x=25 and
     * the after chart from x=325. Each line rises from the baseline y=449, scaled so the tallest
     * bin is 150 pixels. For example, with max 1000 a bin of 500 gives 500*150/1000 = 75, a line
     * from y 449 up to 374. Integer division rounds small bins down to zero height.
     */
    public void paint(Graphics g){
        super.paint(g);
        if(canDraw){
            int x=25;
            int y=450;
            int max=0;
            for(int i=0;i<=255;i++)if(HistBefore[i]>max)max=HistBefore[i];
            for(int i=0;i<=255;i++) g.drawLine(x+i,y-1,x+i,y-1-HistBefore[i]*150/max);
            x=325;
            y=450;
            max=0;
            for(int i=0;i<=255;i++)if(HistAfter[i]>max)max=HistAfter[i];
            for(int i=0;i<=255;i++) g.drawLine(x+i,y-1,x+i,y-1-HistAfter[i]*150/max);
        }
    }
    
    
    
    /**
     * Marks the result as accepted before closing, so the caller sees APPLY true when the modal
     * call returns.
     */
    void jButton2_actionPerformed(ActionEvent e) {//apply
        APPLY=true;dispose();
    }
    
    /**
     * Recomputes everything from the same source image and colorMode, so each click repeats the
     * same result.
     */
    void jButton1_actionPerformed(ActionEvent e) {//test
        histInit();
    }
    
    /**
     * Closes without touching APPLY, leaving it false.
     */
    void jButton3_actionPerformed(ActionEvent e) {//cancel
        dispose();
    }
    
}
