/*
 * A "traf" container box; findFirstTrafficNode scans child boxes in order, returning the first
 * track fragment header box or null if none.
 */
package com.fenverix;

import org.mp4parser.Box;
import org.mp4parser.boxes.iso14496.part12.TrackFragmentHeaderBox;
import org.mp4parser.support.AbstractContainerBox;

public class TrafficGroup extends AbstractContainerBox {
   public TrafficGroup(){
    super("traf");
   }

   public TrackFragmentHeaderBox findFirstTrafficNode(){
    for(Box iChild : getBoxes()){
        if(iChild instanceof TrackFragmentHeaderBox)return (TrackFragmentHeaderBox) iChild;
    }
        return null;
   }
}
